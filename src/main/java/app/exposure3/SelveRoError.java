/*
 * Print validation errors; PrintDefinition maps each ordinal to a message string.
 */
package app.exposure3;

public enum SelveRoError {
	ERROR_MODELNAME,
	ERROR_RESOLUTION,
	ERROR_VIEWINGDISTANCE,
	ERROR_HEIGHTWIDTH;

}
