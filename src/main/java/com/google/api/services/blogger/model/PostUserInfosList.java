package com.google.api.services.blogger.model;

import java.util.List;

import unnamed.Data;
import unnamed.Key;

/**
 * Model definition for PostUserInfosList.
 */
public final class PostUserInfosList extends unnamed.GenericJson {

  @Key
  public List<PostUserInfo> items;

  @Key
  public String kind;

  /**
   * Null when there are no further pages of results.
   */
  @Key
  public String nextPageToken;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<PostUserInfo> getItems() {
    return items;
  }

  /**

   * @param items items or {@code null} for none
   */
  public PostUserInfosList setItems(java.util.List<PostUserInfo> items) {
    this.items = items;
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
  public PostUserInfosList setKind(java.lang.String kind) {
    this.kind = kind;
    return this;
  }

  /**

   * @return value or {@code null} for none
   */
  public java.lang.String getNextPageToken() {
    return nextPageToken;
  }

  /**

   * @param nextPageToken nextPageToken or {@code null} for none
   */
  public PostUserInfosList setNextPageToken(java.lang.String nextPageToken) {
    this.nextPageToken = nextPageToken;
    return this;
  }

  /**
   * Overridden only to narrow the return type so chained calls keep this class.
   */
  @Override
  public PostUserInfosList set(String fieldName, Object value) {
    return (PostUserInfosList) super.set(fieldName, value);
  }

  @Override
  public PostUserInfosList clone() {
    return (PostUserInfosList) super.clone();
  }

  static {
    // Runs once when the class loads, so the PostUserInfo element type is touched before any list
    // of it is parsed.
    Data.nullOf(PostUserInfo.class);
  }

}
