/*
 * Holds one public map from string keys to string values, which starts empty.
 */
package br.com.velrerix.models;

import java.util.HashMap;

public class QuestionList {

    public HashMap<String, String> QuestionAnswer = new HashMap<>();

}
