/*
 * Filters a list of ListItem rows by a typed string: the trimmed text becomes a case-insensitive
 * regular expression, and only rows whose whole text matches are kept in a new list. A blank
 * filter returns the given list itself. INSTANCE is one shared, stateless instance.
 */
package app.picker;

import app.work.UrlBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.textsearch.StringUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class FilterItemsFunction extends Lambda implements Function2 {
    public static final FilterItemsFunction INSTANCE = new FilterItemsFunction(2);

    @Override
    public final Object invoke(Object object, Object object2) {
        List items;
        Intrinsics.checkNotNullParameter(object, "filterString");
        Intrinsics.checkNotNullParameter(object2, "myItems");


        // Trimming first means leading or trailing spaces add no wildcards and a filter of only
        // spaces counts as empty.
        String filterString = (StringUtils.trim((String) object).toString());

        if (!StringUtils.isEmpty(filterString)) {
            // Spaces become wildcards and the words are taken literally, so "new york" matches
            // like ".*new.*york.*". The words must appear
            // in order, with anything between them.
            String pattern = UrlBuilder.concat(".*", StringUtils.replace(Pattern.quote(filterString), " ", "\\E.*\\Q"), ".*");
            Intrinsics.checkNotNullParameter(pattern, "pattern");

            // Flags 66 are CASE_INSENSITIVE (2) plus UNICODE_CASE (64), so case is ignored beyond
            // ASCII as well.
            Pattern compile = Pattern.compile(pattern, 66);
            Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern, ensureUnicodeCase(option.value))");

            items = new ArrayList();

            for (Object element : (List) object2) {
                String text = ((ListItem) element).text;
                Intrinsics.checkNotNullParameter(text, "input");
                // matches() must cover the whole text, which the leading and trailing .* allow;
                // the filter "yor" keeps "New York".
                if (compile.matcher(text).matches()) {
                    items.add(element);
                }
            }
        } else {
            items = (List) object2;
        }
        return items;
    }

    public FilterItemsFunction(int n) {
        super(n);
    }
}
