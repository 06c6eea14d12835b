package br.com.velrerix.models;

/**
 * The Class CommonObject represents a generic object used in the app.
 */
public class CommonObject 
{
}
