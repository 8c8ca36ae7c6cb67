package com.google.api.services.blogger.model;

import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

/**
 * Model definition for User.
 */
public final class User extends com.google.api.client.json.GenericJson {

  @Key
  public String about;

  /**
   * Nested object rather than a list, holding only a link to the user's blogs.
   */
  @Key
  public Blogs blogs;

  /**
   * Kept as a DateTime, not a String, so the parser converts the timestamp text.
   */
  @Key
  public DateTime created;

  @Key
  public String displayName;

  @Key
  public String id;

  @Key
  public String kind;

  /**
   * This is the nested User.Locale model, not java.util.Locale.
   */
  @Key
  public Locale locale;

  @Key
  public String selfLink;

  @Key
  public String url;

  /**

   * @return value or {@code null} for none
   */
  public java.lang.String getAbout() {
    return about;
  }

  /**

   * @param about about or {@code null} for none
   */
  public User setAbout(java.lang.String about) {
    // Every setter returns this so several fields can be set in one chained expression.
    this.about = about;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Blogs getBlogs() {
    return blogs;
  }

  /**

   * @param blogs blogs or {@code null} for none
   */
  public User setBlogs(Blogs blogs) {
    this.blogs = blogs;
    return this;
  }

  /**

   * @return value or {@code null} for none
   */
  public DateTime getCreated() {
    return created;
  }

  /**

   * @param created created or {@code null} for none
   */
  public User setCreated(DateTime created) {
    this.created = created;
    return this;
  }

  /**

   * @return value or {@code null} for none
   */
  public java.lang.String getDisplayName() {
    return displayName;
  }

  /**

   * @param displayName displayName or {@code null} for none
   */
  public User setDisplayName(java.lang.String displayName) {
    this.displayName = displayName;
    return this;
  }

  /**

   * @return value or {@code null} for none
   */
  public java.lang.String getId() {
    return id;
  }

  /**

   * @param id id or {@code null} for none
   */
  public User setId(java.lang.String id) {
    this.id = id;
    return this;
  }

  /**

   * @return value or {@code null} for none
   */
  public java.lang.String getKind() {
    return kind;
  }

  /**

   * @param kind kind or {@code null} for none
   */
  public User setKind(java.lang.String kind) {
    this.kind = kind;
    return this;
  }

  /**

   * @return value or {@code null} for none
   */
  public Locale getLocale() {
    return locale;
  }

  /**

   * @param locale locale or {@code null} for none
   */
  public User setLocale(Locale locale) {
    this.locale = locale;
    return this;
  }

  /**

   * @return value or {@code null} for none
   */
  public java.lang.String getSelfLink() {
    return selfLink;
  }

  /**

   * @param selfLink selfLink or {@code null} for none
   */
  public User setSelfLink(java.lang.String selfLink) {
    this.selfLink = selfLink;
    return this;
  }

  /**

   * @return value or {@code null} for none
   */
  public java.lang.String getUrl() {
    return url;
  }

  /**

   * @param url url or {@code null} for none
   */
  public User setUrl(java.lang.String url) {
    this.url = url;
    return this;
  }

  /**
   * Overrides of set and clone only narrow the return type to User, so chaining does not need
   * casts.
   */
  @Override
  public User set(String fieldName, Object value) {
    return (User) super.set(fieldName, value);
  }

  @Override
  public User clone() {
    return (User) super.clone();
  }

  /**
   * Nested JSON object under the "blogs" key, with its own set and clone narrowed to Blogs.
   */
  public static final class Blogs extends com.google.api.client.json.GenericJson {

    @Key
    public String selfLink;

    /**

     * @return value or {@code null} for none
     */
    public java.lang.String getSelfLink() {
      return selfLink;
    }

    /**

     * @param selfLink selfLink or {@code null} for none
     */
    public Blogs setSelfLink(java.lang.String selfLink) {
      this.selfLink = selfLink;
      return this;
    }

    @Override
    public Blogs set(String fieldName, Object value) {
      return (Blogs) super.set(fieldName, value);
    }

    @Override
    public Blogs clone() {
      return (Blogs) super.clone();
    }

  }

  /**
   * Nested JSON object under the "locale" key; its three parts are plain strings, and any of them
   * may be null.
   */
  public static final class Locale extends com.google.api.client.json.GenericJson {

    @Key
    public String country;

    @Key
    public String language;

    @Key
    public String variant;

    /**

     * @return value or {@code null} for none
     */
    public java.lang.String getCountry() {
      return country;
    }

    /**

     * @param country country or {@code null} for none
     */
    public Locale setCountry(java.lang.String country) {
      this.country = country;
      return this;
    }

    /**

     * @return value or {@code null} for none
     */
    public java.lang.String getLanguage() {
      return language;
    }

    /**

     * @param language language or {@code null} for none
     */
    public Locale setLanguage(java.lang.String language) {
      this.language = language;
      return this;
    }

    /**

     * @return value or {@code null} for none
     */
    public java.lang.String getVariant() {
      return variant;
    }

    /**

     * @param variant variant or {@code null} for none
     */
    public Locale setVariant(java.lang.String variant) {
      this.variant = variant;
      return this;
    }

    @Override
    public Locale set(String fieldName, Object value) {
      return (Locale) super.set(fieldName, value);
    }

    @Override
    public Locale clone() {
      return (Locale) super.clone();
    }

  }

}
