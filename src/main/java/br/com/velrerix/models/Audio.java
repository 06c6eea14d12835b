/*
 * Plain holder for a single public title string, with no behaviour.
 */
package br.com.velrerix.models;

public class Audio {

	public String title;

}
