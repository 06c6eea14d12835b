/*
 * Serializable holder of eight public string fields, read and written directly with no accessors
 * or checks.
 */
package br.com.velrerix.models;

import java.io.Serializable;

public class AudioCache implements Serializable {

	public String author;
	public String title;
	public String permLink;
	public String description;
	public String thumb;
	public String urlAudio;
	public String urlVideo;
	public String text;
}
