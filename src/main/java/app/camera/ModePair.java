/*
 * Immutable pair of a ParameterType and a ResultType. The no-argument constructor gives FILTER
 * with a null result type.
 */
package app.camera;

public final class ModePair {
    public final ParameterType parameter;
    public final ResultType resultType;

    public ModePair(ParameterType parameter, ResultType resultType) {
        this.parameter = parameter;
        this.resultType = resultType;
    }

    public ModePair() {
        ParameterType parameterType = ParameterType.FILTER;
        this.parameter = parameterType;
        this.resultType = null;
    }
}
