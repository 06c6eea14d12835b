package br.com.velrerix.models;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

/**
 * Category of a news page. Categories are equal by name, so the same category read from two news
 * items counts once in a set.
 */
public class NewsPageCategory implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        // Null-aware: two categories without a name are equal.
        return o instanceof NewsPageCategory && StringUtils.equals(name, ((NewsPageCategory) o).name);
    }

    @Override
    public int hashCode() {
        // Matches equals: every category without a name hashes to 0.
        return name != null ? name.hashCode() : 0;
    }
}
