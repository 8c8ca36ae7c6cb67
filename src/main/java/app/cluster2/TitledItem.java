/*
 * Marker item with a required title and an optional styled snippet; the snippet is exposed as
 * plain text, or as null when unset.
 */
package app.cluster2;

import android.text.Spanned;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

public class TitledItem extends MarkerItem
{
	public Spanned snippet;
	public final String title;
	
	public TitledItem( final LatLng latLng, final String title ) {
		super(latLng);
		Intrinsics.checkNotNullParameter( (Object) latLng, "location" );
		Intrinsics.checkNotNullParameter( (Object) title, "titlex" );
		this.title = title;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getSnippet() {
		// toString drops any span styling from the snippet.
		return snippet == null ? null : snippet.toString();
	}
}
