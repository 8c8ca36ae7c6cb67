/*
 * Declares one constant list that ties camera repository field keys to the checks run on them.
 * Each CameraItem gets a key, and an array of FieldCheck objects. For CameraRepository.n and
 * CameraRepository.o it gets a collection of both keys instead of one key. Some entries pass one
 * more object after the array, such as TrackRowBinder.a or ContextClickListener.a. The entry for
 * CameraRepository.m uses a longer constructor with two null arguments. ValueSource.c opens the
 * check array of every entry except CameraRepository.d, which uses DefaultSource.c alone.
 */
package app.table;

import java.util.Collection;
import java.util.List;

import wb.Comparisons;

/**
 * The class has no instance members of its own, so callers read the list statically as
 * FieldRules.rules. Any new key needs its own CameraItem added to the array.
 */
public abstract class FieldRules extends da.ParcelReader {

   // Each entry pairs a field key (or a set of keys) with the checks applied to it.
   public static final List rules = Comparisons.o0(new CameraItem[]{new CameraItem(CameraRepository.i, new FieldCheck[]{ValueSource.c, new DialogCancelListener(1, 0)}), new CameraItem(CameraRepository.j, new FieldCheck[]{ValueSource.c, new DialogCancelListener(2, 0)}, TrackRowBinder.a), new CameraItem(CameraRepository.a, new FieldCheck[]{ValueSource.c, InfoCard.a, new DialogCancelListener(2, 0), ItemAdapter.a}), new CameraItem(CameraRepository.b, new FieldCheck[]{ValueSource.c, InfoCard.a, new DialogCancelListener(3, 0), ItemAdapter.a}), new CameraItem(CameraRepository.c, new FieldCheck[]{ValueSource.c, InfoCard.a, new DialogCancelListener(2, 1), ItemAdapter.a}), new CameraItem(CameraRepository.g, new FieldCheck[]{ValueSource.c}), new CameraItem(CameraRepository.f, new FieldCheck[]{ValueSource.c, ExposureCompanion.c, InfoCard.a, TimelapseRunner.c}), new CameraItem(CameraRepository.h, new FieldCheck[]{ValueSource.c, ToastHelper.c}), new CameraItem(CameraRepository.k, new FieldCheck[]{ValueSource.c, ToastHelper.c}), new CameraItem(CameraRepository.l, new FieldCheck[]{ValueSource.c, ToastHelper.c, TimelapseRunner.c}), new CameraItem(CameraRepository.p, new FieldCheck[]{ValueSource.c, ExposureCompanion.c, InfoCard.a}), new CameraItem(CameraRepository.q, new FieldCheck[]{ValueSource.c, ExposureCompanion.c, InfoCard.a}), new CameraItem(CameraRepository.d, new FieldCheck[]{DefaultSource.c}, ContextClickListener.a), new CameraItem(CameraRepository.e, new FieldCheck[]{ValueSource.c, MeasuredValues.c, ExposureCompanion.c, InfoCard.a}), new CameraItem(CameraRepository.s, new FieldCheck[]{ValueSource.c, ExposureCompanion.c, InfoCard.a}), new CameraItem(CameraRepository.r, new FieldCheck[]{ValueSource.c, ToastHelper.c}), new CameraItem((Collection) Comparisons.o0(new jo.FieldKey[]{CameraRepository.n, CameraRepository.o}), new FieldCheck[]{ValueSource.c}, TimelapseTitleProvider.a), new CameraItem(CameraRepository.t, new FieldCheck[]{ValueSource.c, BaseListFragment.c, ExposureCompanion.c, InfoCard.a}), new CameraItem(null, CameraRepository.m, null, BaseCard.a, new FieldCheck[]{ValueSource.c, ToastHelper.c})});
}
