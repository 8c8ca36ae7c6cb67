/*
 * Maps five WelcomeUiState keys to levels: two at 0, two at 1 and one at 2.
 */
package app.lookup

object LevelTable {

    val levels: Map<WelcomeUiState, Int> = buildMap {
        put(LevelKeyOne, 0)
        put(LevelKeyTwo, 0)
        put(LevelKeyThree, 1)
        put(LevelKeyFour, 1)
        put(LevelKeyFive, 2)
    }
}
