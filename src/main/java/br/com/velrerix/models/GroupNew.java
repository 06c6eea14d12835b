package br.com.velrerix.models;

import java.io.Serializable;

/**
 * The group a person belongs to, as nested in the person JSON. No field is read yet.
 */
public class GroupNew implements Serializable {
}
