/*
 * News entry with public fields for title, texts, image URLs, a main-news flag, a color and tags.
 * Equality and hash code use only title, subtitle, image URL and thumbnail URL, so two entries
 * with the same four values are equal whatever their other fields hold. getMainImageColor
 * normalizes the stored color so that it starts with "#".
 */
package br.com.velrerix.models;

public class NewsOld extends CommonObject {

    /*
     * Attributes
     */
    public String title;
    public String subtitle;
    public String thumbnailUrl;
    public String summary;
    public String html;
    public String imageUrl;
    public boolean isMainNews;
    public String mainImageColor;
    public String[] tags;

    /*
     * Validations
     */
    public boolean containTag(String tag){
        // Null tags mean that no tag matches. Otherwise each element is compared to the argument
        // with a case-sensitive equals.
        if (tags == null)
            return false;
        for (String i : tags){
            if (i.equals(tag))
                return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        NewsOld newsOld = (NewsOld) o;

        // Each comparison treats two nulls as equal and null against non-null as different.
        if (title != null ? !title.equals(newsOld.title) : newsOld.title != null)
            return false;
        if (subtitle != null ? !subtitle.equals(newsOld.subtitle) : newsOld.subtitle != null)
            return false;
        if (imageUrl != null ? !imageUrl.equals(newsOld.imageUrl) : newsOld.imageUrl != null)
            return false;
        return !(thumbnailUrl != null ? !thumbnailUrl.equals(newsOld.thumbnailUrl) : newsOld.thumbnailUrl != null);
    }

    /**
     * Rewrites the field itself the first time it is read without "#". For example, "ff0000"
     * becomes "#ff0000", and later reads see the prefixed form. Null stays null.
     */
    public String getMainImageColor() {
        if (mainImageColor != null && !mainImageColor.startsWith("#")) {
            this.mainImageColor = "#" + this.mainImageColor;
        }
        return mainImageColor;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, each null counting as 0, combined by multiplying by
        // 31, so equal entries share a hash.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (thumbnailUrl != null ? thumbnailUrl.hashCode() : 0);
        return result;
    }
}
