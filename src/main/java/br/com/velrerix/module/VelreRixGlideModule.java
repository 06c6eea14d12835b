/*
 * Extends AppGlideModule without overrides, so Glide's default configuration applies unchanged.
 */
package br.com.velrerix.module;

import com.bumptech.glide.module.AppGlideModule;

public class VelreRixGlideModule extends AppGlideModule {}
