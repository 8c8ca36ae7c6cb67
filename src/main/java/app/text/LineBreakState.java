/*
 * Holds the state of one step from startChar to endChar. selectFor finds the segment holding both
 * characters and the index range to walk through its chars, wrapping around the segment's cycle
 * according to the measurer's BreakDirection, or falls back to a direct one- or two-character
 * sequence. It also tracks character widths in lowerBound, upperBound and maxWidth.
 */
package app.text;

import app.ranges.Range;
import app.segments.Segment;

public final class LineBreakState {
    public final GlyphWidthCache measurer;

    public Segment[] segments;

    public int spanIndex;
    public int direction;
    public float previousOffset;
    public float currentOffset;
    public float previousLow;
    public float lowerBound;
    public float upperBound;

    public char startChar;
    public char endChar;
    public char[] resultChars;
    public int startIndex;
    public int endIndex;

    public float maxWidth;
    public float descent;
    public float ascent;

    public LineBreakState(Segment[] segments, GlyphWidthCache measurer) {
        this.segments = segments;
        this.measurer = measurer;

        startChar = '\0';
        endChar = '\0';
    }

    public final void resetBounds() {
        // Acts only when both bounds equal each other but not endChar's width: bounds of 8 and 8
        // against a width of 10 set both bounds and maxWidth to 10.
        float width = measurer.measureWidth(endChar);
        if ((lowerBound == upperBound) && (upperBound != width)) {
            this.lowerBound = upperBound = width;
            maxWidth = lowerBound;
        }
    }

    public final void selectFor(char endChar) {
        this.endChar = endChar;
        // The old lower bound is kept as previousLow, and maxWidth covers the wider of it and the
        // new end character.
        previousLow = lowerBound;
        upperBound = measurer.measureWidth(endChar);
        float maxAB = Math.max(previousLow, upperBound);
        maxWidth = maxAB;
        resultChars = null;
        {
            Segment[] segments = this.segments;
            int limit = segments.length;
            int i = 0;
            // Every segment is checked and a later match overwrites an earlier one, so the last
            // segment holding both characters wins.
            while (i < limit) {
                Segment segment = segments[i];
                BreakDirection direction = (BreakDirection) measurer.direction;
                Range range1 =
                        null;
                int startOffset = segment.indexOf(startChar);
                int endOffset = segment.indexOf(this.endChar);
                if (startOffset >= 0 && endOffset >= 0) {
                    switch (direction) {
                    case ANY:
                        // Wrap around the cycle when that is the shorter way
                        if ((startChar != '\0') && this.endChar != '\0') {
                            // Example: cycleLength 10, start 8, end 1; 10-8+1=3 is less than
                            // 8-1=7, so end becomes 11 and the walk goes forward through the wrap.
                            if (endOffset < startOffset) {
                                int sum = segment.cycleLength;
                                boolean notCyclical = (sum - startOffset + endOffset) < (startOffset - endOffset);
                                if (notCyclical)
                                    endOffset += sum;
                            } else if (startOffset < endOffset) {
                                int sum = segment.cycleLength;
                                boolean diff = (sum - endOffset + startOffset) < (endOffset - startOffset);
                                if (diff) {
                                    startOffset += sum;
                                }
                            }
                        }
                        break;
                    case UP:
                        // Forces start above end: start 2, end 5 and cycle 10 give the range 12 to
                        // 5, which makes direction -1.
                        if (startOffset < endOffset) {
                            startOffset += segment.cycleLength;
                        }
                        break;
                    case DOWN:
                        // Without an end character the range runs to the segment's chars length;
                        // otherwise an end before start is moved one cycle on, so the range counts
                        // upward.
                        if (this.endChar == '\0') {
                            endOffset = ((char[]) segment.chars).length;
                        } else if (endOffset < startOffset) {
                            endOffset += segment.cycleLength;
                        }
                    }

                    range1 = new Range(segment, startOffset, endOffset);
                }

                if (range1 != null) {
                    resultChars = (char[]) segments[i].chars;
                    startIndex = range1.start;
                    endIndex = range1.end;
                }
                ++i;
            }
        }

        // No segment holds both characters: step straight between them
        if (resultChars == null) {
            // Equal characters give one element with the range 0 to 0; otherwise two elements with
            // the range 0 to 1.
            if (startChar == this.endChar)
                resultChars = new char[] { startChar };
            else
                resultChars = new char[] {startChar, this.endChar};

            startIndex = 0;
            endIndex = resultChars.length-1;
        }

        // An end index below the start walks backwards and gives -1; an equal or higher end gives
        // 1. The finished step's offset moves to previousOffset so the new step starts at zero.
        direction = endIndex < startIndex ? -1 : 1;
        previousOffset = currentOffset;
        currentOffset = 0;
    }
}
