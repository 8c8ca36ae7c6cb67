/* Stand-in for Google Maps' CameraUpdate (play-services-maps): a camera move worked out against the map's view. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        CameraPosition apply(CameraPosition from, GoogleMap map);
    }

    private final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }

    CameraPosition apply(CameraPosition from, GoogleMap map) {
        return move.apply(from, map);
    }
}
