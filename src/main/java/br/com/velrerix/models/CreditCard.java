package br.com.velrerix.models;

import br.com.velrerix.utils.StringUtils2;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

/**
 * Card data stored with masks removed and the holder name trimmed at construction.
 */
public class CreditCard implements Serializable
{
	private String number;
	private String expirationDate;
	private String cvv;
	private String name;
	private Integer id;
	private CreditCardFlag flag;
	
	public CreditCard (String number, String expirationDate, String cvv, String name, CreditCardFlag flag)
	{
		this.number = StringUtils2.removeMask (number);
		this.expirationDate = StringUtils2.removeMask (expirationDate);
		this.cvv = StringUtils2.removeMask (cvv);
		this.name = StringUtils.trim (name);
		this.flag = flag;
	}
	
	/**
	 * Gets the credit card number.
	 *
	 * @return the creditCardNumber
	 */
	public String getNumber() {
		return number;
	}
	
	public String getNumberWithoutMask ()
	{
		return StringUtils2.removeMask (this.number);
	}

	/**
	 * Gets the expiration month.
	 *
	 * @return the expiration month
	 */
	public String getExpirationMonth () {
		
		String expiration = this.expirationDate;
		
		if (expiration == null) expiration = "";
		
		// Expects a month-first date with masks removed, such as "0527"; this returns "05".
		return StringUtils.substring (expiration, 0, 2); 
	}
	
	/**
	 * Gets the expiration year.
	 *
	 * @return the expiration year
	 */
	public String getExpirationYear () 
	{
		
		String expiration = this.expirationDate;
		
		if (expiration == null) expiration = "";
		
		// With "0527" the remainder is "27", which becomes "2027"; a four-digit year such as
		// "052027" is returned unchanged.
		String year = StringUtils.substring (expiration, 2); 
		
		// Adiciona 20 na frente do ano de expiracao, caso o mesmo tenha somente os 2 ultimos digitos.
		if (year.length () == 2)
		{
			year  = "20" +  year;
		}
		return year;
	}

	public String getLastDigits () 
	{
		// Requires a non-null number; a number shorter than four digits is returned whole, since a
		// negative start is clamped.
		return StringUtils.substring (this.number, this.number.length () - 4);
	}

	public String getExpirationDate() {
		return expirationDate;
	}

	public String getCvv() {
		return cvv;
	}

	public String getName() {
		return name;
	}

	public Integer getId() {
		return id;
	}

	public void setId (Integer id) 
	{
		this.id = id;
	}

	public CreditCardFlag getFlag() 
	{
		return flag;
	}
}
