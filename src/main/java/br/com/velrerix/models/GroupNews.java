/*
 * Plain holder for two NewsOld items in public fields.
 */
package br.com.velrerix.models;

public class GroupNews extends CommonObject 
{
	public NewsOld news1;
	public NewsOld news2;
}
