package br.com.velrerix.models;

import java.io.Serializable;

/**
 * A category of a subgroup, as nested in the subgroup JSON. No field is read yet.
 */
public class SubGroupCategories implements Serializable {
}
