/*
 * Serializable holder of a public list of Book objects and an abrev string.
 */
package br.com.velrerix.models;

import java.io.Serializable;
import java.util.List;

public class Bible implements Serializable {

	public List<Book>	books;
	public String	abrev;
}
