/*
 * Describes one playable track with a streaming URL and an optional local-file URL; the player
 * reads isInDisk to choose which one to open.
 */
package br.com.velrerix.models.player;

import org.apache.commons.lang.StringUtils;

public class Audio {

	private String author;
	private Integer id;

	private String urlSource;
	private String title;
	private String urlStreaming;
	private String urlDisk;

	public Audio(Integer id, String urlSource, String urlStreaming) {
		this.id = id;
		this.urlSource = urlSource;
		this.urlStreaming = urlStreaming;
	}

	/**
	 * Identity rests on id alone, so two tracks with the same id are equal whatever their URLs,
	 * and hashCode follows the same rule.
	 */
	@Override public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Audio audio = (Audio) o;

		return id != null ? id.equals(audio.id) : audio.id == null;

	}

	public String getAuthor() {
		return author;
	}

	public Integer getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getUrlDisk() {
		return urlDisk;
	}

	public String getUrlSource() {
		return urlSource;
	}

	public String getUrlStreaming() {
		return urlStreaming;
	}

	@Override public int hashCode() {
		return id != null ? id.hashCode() : 0;
	}

	/**
	 * False for null, empty or whitespace-only paths; setting urlDisk to null therefore makes the
	 * player stream.
	 */
	public boolean isInDisk() {
		return StringUtils.isNotBlank(urlDisk);
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrlDisk(String urlDisk) {
		this.urlDisk = urlDisk;
	}

	public void setUrlStreaming(String urlStreaming) {
		this.urlStreaming = urlStreaming;
	}

}
