/*
 * Serializable news item that holds only an id and the NewsPage with its content.
 */
package br.com.velrerix.models;

import java.io.Serializable;

public class News implements Serializable {

    private Long id;
    private NewsPage page;

    public Long getId() {
        return id;
    }

    public NewsPage getPage() {
        return page;
    }
}
