/*
 * Two named entry actions, SHOW and FINISH, with no behaviour attached.
 */
package app.search.ui;

public enum EntryAction {

    SHOW,

    FINISH

}
