package app.viewmodel;

// app.viewmodel.Predicate

//
// Predicate for filtering/testing on values.
//
public interface Predicate {

	/**
	 * Returns true when the given value passes this test.
	 */
	boolean test(Object value);

}
