package app.cluster2;

import android.text.Spanned;

import com.google.android.gms.maps.model.LatLng;

import coroutines.Preconditions;

public class TitledItem extends MarkerItem
{
	public Spanned snippet;
	public final String title;
	
	/**
	 * The title is required. The snippet is set separately and may stay null.
	 */
	public TitledItem( final LatLng latLng, final String title ) {
		super(latLng);
		Preconditions.checkNotNullParameter( (Object) latLng, "location" );
		Preconditions.checkNotNullParameter( (Object) title, "titlex" );
		this.title = title;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getSnippet() {
		return snippet == null ? null : snippet.toString();
	}
}
