/*
 * Checked exception carrying no message or cause; its only constructor takes no arguments.
 */
package com.drarozo.fotoapp.tracking.ephemeris.astroSunMoonCalc.astro;

public class NoInitException extends Exception{
    public NoInitException(){
        super();
    }
}
