/*
 * Holds the single notifier shared by BlogChecker and BlogStatusLiveData, created when the class
 * loads.
 */
package app.blog2;

public final class BlogConfig extends BlogNotifier
{
	public final static BlogConfig instance;

	static
	{
		BlogConfig config = new BlogConfig();
		instance = config;
	}
}
