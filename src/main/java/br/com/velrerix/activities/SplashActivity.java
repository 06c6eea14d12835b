/*
 * A concrete splash activity that takes all its behaviour unchanged from BaseSplashActivity.
 */
package br.com.velrerix.activities;

public class SplashActivity extends BaseSplashActivity {
}
