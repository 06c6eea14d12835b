package br.com.velrerix.models;

/**
 * Paged list of preaches.
 */
public class Words extends BaseListResponse<WordsObject> {
}
