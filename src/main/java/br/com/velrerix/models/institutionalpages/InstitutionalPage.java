package br.com.velrerix.models.institutionalpages;

import java.io.Serializable;

/**
 * Content of an institutional page: HTML text and an optional cover image.
 */
public class InstitutionalPage implements Serializable {

    private String text;
    /**
     * Null when the body has no image, the cover being optional.
     */
    private String image;

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }
}
