package app.blog2;

/**
 * Companion of BlogStatusLiveData.
 */
public final class BlogStatusLiveDataCompanion {
}
