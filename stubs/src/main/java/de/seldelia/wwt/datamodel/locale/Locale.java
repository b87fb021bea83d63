/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a language of the
 * user interface.
 */
package de.seldelia.wwt.datamodel.locale;

import de.seldelia.util.jpa.entity.EntityBase;

/**
 * A language (and country) the texts of the user interface are kept in, named like <code>en-US</code>.
 */
public class Locale extends EntityBase {
	private static final long serialVersionUID = 1L;

	private Integer id;
	private String language;
	private String country;
	private String name;

	public Locale() {
	}

	/**
	 * Creates a locale for a language and a country; its name is <code>language-country</code>, e.g.
	 * <code>en-US</code>.
	 * 
	 * @param language the ISO 639 language code
	 * @param country the ISO 3166 country code
	 */
	public Locale(String language, String country) {
		this.language = language;
		this.country = country;
		this.name = language + "-" + country;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the Java locale of this language and country.
	 * 
	 * @return the locale
	 */
	public java.util.Locale getLocale() {
		return new java.util.Locale(language == null ? "" : language, country == null ? "" : country);
	}

	@Override
	protected Object primaryKey() {
		return id;
	}
}
