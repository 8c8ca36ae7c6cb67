/*
 * Keeps a list of selectable exposure times in seconds, filtered from a fixed ascending table by
 * the stop increment chosen in the shared setting pref_key_stops_setting and by a min/max range.
 * attachContext reads that setting, builds the list through updateStops and then registers the
 * store as a preference listener. refreshCount rebuilds with the default bounds, and
 * onSharedPreferenceChanged rebuilds with the stored bounds and notifies observers when the step
 * differs from currentStep. Within this class, updateStops is the one place that rewrites the
 * inherited items and itemsById. The active selection is held in currentStop, which starts from
 * the value of lazyStops.
 */
package app.exposure3;

import android.content.Context;
import android.content.SharedPreferences;

import app.camera.Identifiable;
import app.camera.JsonItem;
import app.camera.NumericItemStore;
import lazy.LazyValue;
import android.preference.PreferenceManager;

import java.util.UUID;

/**
 * A numeric item store whose items are ExposureTimeValue entries taken from allStops. It also
 * listens to shared preference changes so the list follows the stop setting without a new
 * attachContext call.
 */
public abstract class ExposureTimeController extends NumericItemStore implements SharedPreferences.OnSharedPreferenceChangeListener {
  /***
   * Formats the labels of long exposure times
   */
  public static final DurationFormatter Companion = new DurationFormatter();

  /***
   * Default stop, shared by the stop table and the initial selection
   */
  public static final LazyValue lazyStops = new LazyValue(PresetKind.SHUTTER_1_125);

  /**
   * Sorted by value in ascending order, from 1/8000 s up to 413317 s, and updateStops keeps that
   * order. Each entry lists the increments whose list it joins. Entries at whole stops carry all
   * four steps, so every list has them, while an entry such as 1/6700 carries only step1_4 and
   * shows up only in quarter-stop lists. The slot between 1/150 and 1/105 holds the value of
   * lazyStops, which is also the starting currentStop. Long entries get their labels either from
   * formatDuration or from literal text. A new entry must keep the ascending order and list its
   * steps, or no list will ever show it.
   */
  public static final ExposureTimeValue[] allStops = new ExposureTimeValue[]{
          new ExposureTimeValue(                                                 "1/8000 sec", 1/8000.0, new ZoomStep[]{ZoomStep.step1, ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue(                                                 "1/6700 sec", 1/6700.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue(                                                 "1/6400 sec", 1/6400.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue(                                                 "1/5700 sec", 1/5700.0, new ZoomStep[]{                                                       ZoomStep.step1_4,  ZoomStep.step1_2}),
          new ExposureTimeValue(                                                 "1/5000 sec", 1/5000.0, new ZoomStep[]{                                     ZoomStep.step1_3                  }),
          new ExposureTimeValue(                                                 "1/4800 sec", 1/4800.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue(                                                 "1/4000 sec", 1/4000.0, new ZoomStep[]{ZoomStep.step1, ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue(                                                 "1/3400 sec", 1/3400.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue(                                                 "1/3200 sec", 1/3200.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue(                                                 "1/2800 sec", 1/2800.0, new ZoomStep[]{                                     ZoomStep.step1_2,  ZoomStep.step1_4}),
          new ExposureTimeValue(                                                 "1/2500 sec", 1/2500.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue(                                                 "1/2400 sec", 1/2400.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue(                                                 "1/2000 sec", 1/2000.0, new ZoomStep[]{ZoomStep.step1, ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue(                                                 "1/1700 sec", 1/1700.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue(                                                 "1/1600 sec", 1/1600.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue(                                                 "1/1400 sec", 1/1400.0, new ZoomStep[]{                                     ZoomStep.step1_2,  ZoomStep.step1_4}),
          new ExposureTimeValue(                                                 "1/1250 sec", 1/1250.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue(                                                 "1/1200 sec", 1/1200.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue(                                                 "1/1000 sec", 1/1000.0, new ZoomStep[]{ZoomStep.step1, ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue(                                                  "1/840 sec",  1/840.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue(                                                  "1/800 sec",  1/800.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue(                                                  "1/700 sec",  1/700.0, new ZoomStep[]{                                     ZoomStep.step1_2,  ZoomStep.step1_4}),
          new ExposureTimeValue(                                                  "1/640 sec",  1/640.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue(                                                  "1/600 sec",  1/600.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue(                                                  "1/500 sec",  1/500.0, new ZoomStep[]{ZoomStep.step1, ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue(                                                  "1/420 sec",  1/420.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue(                                                  "1/400 sec",  1/400.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue(                                                  "1/350 sec",  1/350.0, new ZoomStep[]{                                     ZoomStep.step1_2,  ZoomStep.step1_4}),
          new ExposureTimeValue(                                                  "1/320 sec",  1/320.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue(                                                  "1/300 sec",  1/300.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue(                                                  "1/250 sec",  1/250.0, new ZoomStep[]{ZoomStep.step1, ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue(                                                  "1/210 sec",  1/210.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue(                                                  "1/200 sec",  1/200.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue(                                                  "1/180 sec",  1/180.0, new ZoomStep[]{                                     ZoomStep.step1_2,  ZoomStep.step1_4}),
          new ExposureTimeValue(                                                  "1/160 sec",  1/160.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue(                                                  "1/150 sec",  1/150.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          (ExposureTimeValue) lazyStops.getValue(),
          new ExposureTimeValue(                                                  "1/105 sec",  1/105.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue(                                                  "1/100 sec",  1/100.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue(                                                   "1/85 sec",   1/85.0, new ZoomStep[]{                                     ZoomStep.step1_2,  ZoomStep.step1_4}),
          new ExposureTimeValue(                                                   "1/80 sec",   1/80.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue(                                                   "1/75 sec",   1/75.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue(                                                   "1/60 sec",   1/60.0, new ZoomStep[]{ZoomStep.step1, ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue(                                                   "1/50 sec",   1/50.0, new ZoomStep[]{                                      ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue(                                                   "1/40 sec",   1/40.0, new ZoomStep[]{                                     ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue(                                                   "1/35 sec",   1/35.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue(                                                   "1/30 sec",   1/30.0, new ZoomStep[]{ZoomStep.step1, ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue(                                                   "1/25 sec",   1/25.0, new ZoomStep[]{                                      ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue(                                                   "1/20 sec",   1/20.0, new ZoomStep[]{                                     ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue(                                                   "1/15 sec",   1/15.0, new ZoomStep[]{ZoomStep.step1, ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue(                                                   "1/13 sec",   1/13.0, new ZoomStep[]{                                      ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue(                                                   "1/10 sec",   1/10.0, new ZoomStep[]{                                     ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue(                                                    "1/9 sec",    1/9.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue(                                                    "1/8 sec",    1/8.0, new ZoomStep[]{ZoomStep.step1, ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue(                                                    "1/6 sec",    1/6.0, new ZoomStep[]{                                     ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue(                                                    "1/5 sec",    1/5.0, new ZoomStep[]{                                      ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue(                                                    "1/4 sec",    1/4.0, new ZoomStep[]{ZoomStep.step1, ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue(                                                    "1/3 sec",    1/3.0, new ZoomStep[]{                                     ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue(                                                  "1/2.5 sec",  2/5.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue(                                                    "1/2 sec",    2/4.0, new ZoomStep[]{ZoomStep.step1, ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue(                                                  "1/1.6 sec",  2/3.2, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue(                                                  "1/1.3 sec",  0.7692307692307692, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue(                                                         "1 sec",    2/2.0, new ZoomStep[]{ZoomStep.step1, ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue(                                                       "1.2 sec",      1.2, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue(                                                       "1.3 sec",     1.3 , new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue(                                                       "1.4 sec",      1.4, new ZoomStep[]{                                                       ZoomStep.step1_4,  ZoomStep.step1_2}),
          new ExposureTimeValue(                                                       "1.6 sec",     1.6 , new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue(                                                       "1.7 sec",      1.7, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue(                                                         "2 sec",    2  , new ZoomStep[]{ZoomStep.step1, ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue(                                                       "2.4 sec",      2.4, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue(                                                       "2.5 sec",     2.5 , new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue(                                                       "2.8 sec",      2.8, new ZoomStep[]{                                                       ZoomStep.step1_4,  ZoomStep.step1_2}),
          new ExposureTimeValue(                                                         "3 sec",      3.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue(                                                       "3.4 sec",      3.4, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue(                                                         "4 sec",      4.0, new ZoomStep[]{ZoomStep.step1, ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue(                                                       "4.8 sec",      4.8, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue(                                                         "5 sec",      5.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue(                                                         "6 sec",      6.0, new ZoomStep[]{                                     ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue(                                                       "6.7 sec",      6.7, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue(                                                         "8 sec",      8.0, new ZoomStep[]{ZoomStep.step1, ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue(                                                        "10 sec",     10.0, new ZoomStep[]{                                     ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue(                                                       "13 sec",      13.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue(                                                       "15 sec",      15.0, new ZoomStep[]{ZoomStep.step1, ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue(                                                       "20 sec",      20.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue(                                                       "25 sec",      25.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue(                                                       "30 sec",      30.0, new ZoomStep[]{ZoomStep.step1, ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue(                                           "1 min (60sec)",      60.0, new ZoomStep[]{ZoomStep.step1, ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion,    71),      71.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion,    76),      76.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion,    85),      85.0, new ZoomStep[]{                                                       ZoomStep.step1_4,  ZoomStep.step1_2}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion,    95),      95.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion,   101),     101.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue(                                         "2 min (120sec)",     120.0, new ZoomStep[]{ZoomStep.step1, ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion,   143),     143.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion,   151),     151.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion,   170),     170.0, new ZoomStep[]{                                                       ZoomStep.step1_4,  ZoomStep.step1_2}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion,   190),     190.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion,   202),     202.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue(                                         "4 min (240sec)",     240.0, new ZoomStep[]{ZoomStep.step1, ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion,   285),     285.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion,   302),     302.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion,   339),     339.0, new ZoomStep[]{                                                       ZoomStep.step1_4,  ZoomStep.step1_2}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion,   381),     381.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion,   404),     404.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue(                                         "8 min (480sec)",     480.0, new ZoomStep[]{ZoomStep.step1, ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion,   571),     571.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion,   605),     605.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion,   679),     679.0, new ZoomStep[]{                                                       ZoomStep.step1_4,  ZoomStep.step1_2}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion,   762),     762.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion,   807),     807.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue(                                        "16 min (960sec)",     960.0, new ZoomStep[]{ZoomStep.step1, ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue(                                       "19 min (1142sec)", 1142.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue(                                       "20 min (1210sec)", 1210.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue(                                       "23 min (1358sec)", 1358.0, new ZoomStep[]{                                                       ZoomStep.step1_4,  ZoomStep.step1_2}),
          new ExposureTimeValue(                                       "25 min (1524sec)", 1524.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue(                                       "27 min (1615sec)", 1615.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue(                                       "32 min (1920sec)", 1920.0, new ZoomStep[]{ZoomStep.step1, ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue(                                       "38 min (2283sec)", 2283.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue(                                       "40 min (2419sec)", 2419.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue(                                       "45 min (2715sec)", 2715.0, new ZoomStep[]{                                                       ZoomStep.step1_4,  ZoomStep.step1_2}),
          new ExposureTimeValue(                                       "51 min (3048sec)", 3048.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue(                                       "54 min (3229sec)", 3229.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion,  3840),    3840.0, new ZoomStep[]{ZoomStep.step1, ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion,  4567),    4567.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion,  4838),    4838.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion,  5431),    5431.0, new ZoomStep[]{                                                       ZoomStep.step1_4,  ZoomStep.step1_2}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion,  6096),    6096.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion,  6458),    6458.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion,  7680),    7680.0, new ZoomStep[]{ZoomStep.step1, ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion,  9133),    9133.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion,  9676),    9676.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 10861),   10861.0, new ZoomStep[]{                                                       ZoomStep.step1_4,  ZoomStep.step1_2}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 12191),   12191.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 12916),   12916.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 15360),   15360.0, new ZoomStep[]{ZoomStep.step1, ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 18266),   18266.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 19352),   19352.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 21722),   21722.0, new ZoomStep[]{                                                       ZoomStep.step1_4,  ZoomStep.step1_2}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 24382),   24382.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 25832),   25832.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 30720),   30720.0, new ZoomStep[]{ZoomStep.step1, ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 36532),   36532.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 38705),   38705.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 43445),   43445.0, new ZoomStep[]{                                                       ZoomStep.step1_4,  ZoomStep.step1_2}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 48765),   48765.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 51665),   51665.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 61440),   61440.0, new ZoomStep[]{ZoomStep.step1, ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 73065),   73065.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 77410),   77410.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 86889),   86889.0, new ZoomStep[]{                                                       ZoomStep.step1_4,  ZoomStep.step1_2}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 97530),   97530.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 103329), 103329.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 122880), 122880.0, new ZoomStep[]{ZoomStep.step1, ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 146130), 146130.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 154819), 154819.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 173779), 173779.0, new ZoomStep[]{                                                       ZoomStep.step1_4,  ZoomStep.step1_2}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 195060), 195060.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 206659), 206659.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 245760), 245760.0, new ZoomStep[]{ZoomStep.step1, ZoomStep.step1_2, ZoomStep.step1_3, ZoomStep.step1_4}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 292260), 292260.0, new ZoomStep[]{                                                       ZoomStep.step1_4}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 309638), 309638.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 347557), 347557.0, new ZoomStep[]{                                                       ZoomStep.step1_4,  ZoomStep.step1_2}),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 390120), 390120.0, new ZoomStep[]{                                      ZoomStep.step1_3                 }),
          new ExposureTimeValue( DurationFormatter.formatDuration(Companion, 413317), 413317.0, new ZoomStep[]{                                                       ZoomStep.step1_4})
  };

  /**
   * Used as the store's preference name.
   */
  @Override
  public final String getPrefName() {
    // exposureKey is a final String set from a literal, which makes it a constant variable. The
    // compiler inlines this reference, so it yields the key even if this method is called before
    // the field initialisers have run.
    return exposureKey;
  }

  /**
   * Lower bound that attachContext and refreshCount pass to updateStops. It is the same double
   * expression as the first table entry, so the >= check keeps the 1/8000 s stop.
   */
  public final double defaultMinExposure = 1/8000.0;
  /**
   * Upper bound for attachContext and refreshCount. The five table entries above it (292260,
   * 309638, 347557, 390120 and 413317 s) are left out of lists built with the default bounds,
   * while the 245760 s stop itself passes the <= check.
   */
  public final double defaultMaxExposure = 245760.0;

  /***
   * Reads the stop setting, builds the stop list and listens for changes of the setting
   *
   * @param myContext The context of the fragment
   */
  @Override
  public final void attachContext(Context myContext) {
    // When the inherited initialized flag is already set, the whole method is skipped, including
    // the rebuild and the listener registration below.
    if (initialized) return;
    // The inherited setup runs before this class reads the setting and fills the list.
    super.attachContext(myContext);
    // Opens the app's default shared preferences file by name. A missing setting yields the
    // getString default, which matches no case below, so the fallback step is kept.
    String stopsMode = myContext.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(myContext), Context.MODE_PRIVATE).getString("pref_key_stops_setting", "");
    // Fallback step, one third of a stop, for a missing or unrecognised setting value.
    ZoomStep stepToUse = ZoomStep.step1_3;

    // A switch on a null String would throw NullPointerException, so null skips the switch and
    // keeps the fallback.
    if (stopsMode != null) {
      // Maps the stored text to an increment. Any text other than "1" to "4" matches no case and
      // leaves step1_3.
      switch (stopsMode) {
        // "1" selects whole stops.
        case "1":
          // With the default bounds the list then runs 1/8000, 1/4000, 1/2000 and so on, doubling
          // each step up to 245760 s.
          stepToUse = ZoomStep.step1;
          break;
        // "2" selects half stops.
        case "2":
          // For example, the list then starts 1/8000, 1/5700, 1/4000, 1/2800, 1/2000 with the
          // default bounds.
          stepToUse = ZoomStep.step1_2;
          break;
        // "3" selects third stops, the same result as the fallback.
        case "3":
          // For example, the list then starts 1/8000, 1/6400, 1/5000, 1/4000 with the default
          // bounds.
          stepToUse = ZoomStep.step1_3;
          break;
        // "4" selects quarter stops, the densest list.
        case "4":
          // For example, the list then starts 1/8000, 1/6700, 1/5700, 1/4800, 1/4000 with the
          // default bounds.
          stepToUse = ZoomStep.step1_4;
          break;
      }
    }

    // Builds the list with the default range and stores those bounds in minExposure and
    // maxExposure for later use by the listener. currentStep is not set here.
    updateStops(stepToUse, defaultMinExposure, defaultMaxExposure);
    // Registered only after the list and bounds exist, so a preference callback always finds
    // bounds to reuse in updateStops.
    myContext.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(myContext), Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
  }

  /**
   * The preference name returned by getPrefName.
   */
  public final String exposureKey = "exposureTime";

  /***
   * Rebuilds the list with the stored stop setting and the default bounds
   * @param context The context of the fragment
   */
  @Override
  public final void refreshCount(Context context) {
    // Uses the stored stop setting, parsed as in attachContext, and the default bounds. currentStep
    // is set to the step used.
    String stopsMode = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).getString("pref_key_stops_setting", "");
    // Unlike the switch elsewhere, equals is called on the literals, so a null setting needs no
    // separate check. Anything other than "1", "2" or "4", including "3", gives step1_3. For
    // example, "4" gives step1_4.
    ZoomStep stepToUse = "1".equals(stopsMode) ? ZoomStep.step1 : "2".equals(stopsMode) ? ZoomStep.step1_2 : "4".equals(stopsMode) ? ZoomStep.step1_4 : ZoomStep.step1_3;
    // Recording the step here means a later change of the setting to this same value fails the
    // listener's comparison and triggers no rebuild or notification.
    currentStep = stepToUse;
    // Uses the default bounds, so any other bounds stored by an earlier updateStops call are
    // replaced by 1/8000 and 245760.
    updateStops(stepToUse, defaultMinExposure, defaultMaxExposure);
    // Called after the rebuild, so the superclass call sees the rebuilt list.
    super.refreshCount(context);
  }

  /**
   * The step the setting parsers fall back to when no value is recognised.
   */
  public final ZoomStep defaultStep = ZoomStep.step1_3;

  /**
   * Placeholder for an undefined time. NaN fails every comparison, and the empty step array joins
   * no list, so updateStops would never select it.
   */
  public final ExposureTimeValue undefinedStop = new ExposureTimeValue("undefined", Double.NaN, new ZoomStep[0]);

  /***
   * Returns the placeholder for an undefined exposure time
   */
  @Override
  public final JsonItem createDefault() { return undefinedStop; }

  /**
   * Starts from the same lazyStops value that is placed in the table, so the initial selection
   * matches a table entry. It is public and not final, so setActiveItem and other code can replace
   * it.
   */
  public ExposureTimeValue currentStop = (ExposureTimeValue) lazyStops.getValue();

  /**
   * Returns the selection as the general Identifiable type.
   */
  public final Identifiable getCurrentStop() { return currentStop; }

  /**
   * The cast throws ClassCastException for any other Identifiable type. A null argument passes the
   * cast and clears the selection.
   */
  @Override
  public final void setActiveItem(Identifiable currentStop) { this.currentStop = (ExposureTimeValue)currentStop; }

  /**
   * The preference listener and refreshCount assign this field; attachContext leaves it
   * alone. While it is still none, the first change of the setting always passes the check in
   * onSharedPreferenceChanged, even if the step is unchanged.
   */
  public ZoomStep currentStep = ZoomStep.none;

  /**
   * Replaces the list with the table entries that carry the given step and whose value lies within
   * the inclusive range [minExposure, maxExposure]. For example, step1 with bounds 1/60 and 1
   * keeps 1/60, 1/30, 1/15, 1/8, 1/4, 1/2 and 1 s. The method does not notify observers itself,
   * and the caller decides whether to notify.
   */
  public final void updateStops(ZoomStep step, double minExposure, double maxExposure) {
    // filter stops list (all values are in seconds)
    items.clear();
    // The id index is cleared along with the list, so no id can still resolve to a stop dropped by
    // the new filter.
    itemsById.clear();
    // Walks the table in its ascending order, so the rebuilt list is ascending too.
    for(ExposureTimeValue stop: allStops) {
      // All three conditions must hold. An entry with a NaN value would fail both comparisons, and
      // an inverted range (min above max) keeps nothing and leaves the list empty.
      if (stop.stops.contains(step) && stop.value >= minExposure && stop.value <= maxExposure) {
        // Uses the inherited add method rather than writing to items directly.
        addItem(stop);
      }
    }

    // The bounds are stored after filtering, so onSharedPreferenceChanged can rebuild later with
    // the same range.
    this.minExposure = minExposure;
    this.maxExposure = maxExposure;
  }

  /**
   * Hold the range last passed to updateStops. Before the first call they are 0.0, Java's default
   * for double fields.
   */
  public double minExposure, maxExposure;

  /**
   * Builds a new blank value instead of copying a table entry, so the table is never changed
   * through it.
   */
  @Override
  public final Identifiable createItem() {
    // Uses the no-argument constructor, then fills the fields directly.
    ExposureTimeValue configItem = new ExposureTimeValue();
    // A random UUID gives each created item its own id, separate from every table entry.
    configItem.uniqueId = UUID.randomUUID();
    // An empty name, unlike the undefinedStop label.
    configItem.name = "";
    // NaN marks the time as unset. Like undefinedStop, it fails every range check in updateStops.
    configItem.value = Double.NaN;
    // A new instance on each call, unlike createDefault, which always returns the single
    // undefinedStop.
    return configItem;
  }

  /**
   * Runs for every key written to the observed preferences. Only the stop setting is acted on.
   */
  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Calling equals on the literal keeps a null key from throwing.
    if ("pref_key_stops_setting".equals(key)) {
      // The setting is read again through the store's context rather than through the
      // sharedPreferences argument.
      Context context = getContext();
      // Same file and key as attachContext, so both read the same setting.
      String stopsMode = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).getString("pref_key_stops_setting", "");
      // Same fallback as attachContext and refreshCount, so all three agree on unrecognised
      // values.
      ZoomStep stepToUse = ZoomStep.step1_3;

      // Guards the switch, which would throw on a null String.
      if (stopsMode != null) {
        // Same mapping as in attachContext, where "1" to "4" select whole, half, third and quarter
        // stops.
        switch (stopsMode) {
          // Whole stops.
          case "1":
            // For example, with the default bounds this yields the doubling series from 1/8000 to
            // 245760 s.
            stepToUse = ZoomStep.step1;
            break;
          // Half stops.
          case "2":
            // For example, 1/5700 and 1/2800 join the list between the whole stops.
            stepToUse = ZoomStep.step1_2;
            break;
          // Third stops, the same as the fallback.
          case "3":
            // For example, 1/6400 and 1/5000 join the list between 1/8000 and 1/4000.
            stepToUse = ZoomStep.step1_3;
            break;
          // Quarter stops.
          case "4":
            // For example, 1/6700, 1/5700 and 1/4800 join the list between 1/8000 and 1/4000.
            stepToUse = ZoomStep.step1_4;
            break;
        }
      }

      // Skips the rebuild and notification when the parsed step equals the one last recorded. For
      // example, after refreshCount has stored step1_4, writing "4" again does nothing.
      if (currentStep != stepToUse) {
        // Recorded before the rebuild so that the next callback compares against the new step.
        currentStep = stepToUse;
        // Uses the bounds stored by the last updateStops call instead of the defaults, so a
        // narrowed range survives a change of step.
        updateStops(stepToUse, minExposure, maxExposure);
        // Marks the store as changed before notifying.
        setChanged();
        // Passes the store itself as the argument, so observers can read the rebuilt list from it.
        // currentStop is not touched, and it may now hold a stop that is missing from the new
        // list.
        notifyObservers(this);
      }
    }
  }
}
