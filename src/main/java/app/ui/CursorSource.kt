package app.ui

/**
 * An adapter that shows the rows of a database cursor it holds and can swap.
 */
interface CursorSource
