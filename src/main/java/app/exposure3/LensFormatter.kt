package app.exposure3

/**
 * Prime lenses show only the minimum, e.g. "50mm"; zooms show "24mm - 70mm".
 */
object LensFormatter {
    fun formatLens(lens: Lens): String {
        val minFlStr = lens.minFocalLength.toString()
        val maxFlStr = lens.maxFocalLength.toString()

        if (lens.isPrime)
            return minFlStr.plus("mm")

        return "${minFlStr}mm - ${maxFlStr}mm"
    }

    // Waits for a running load of the lens list, if any, before handing it out
    suspend fun awaitReady(): LensCollection {
        Step2Preset.INSTANCE.lensBase?.join()
        return Step2Preset.INSTANCE
    }

}
