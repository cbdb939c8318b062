/*
 * Declares lookups of matched properties by name or by PropertyKey, listings of all matches and
 * filters, and observer registration for property events. getOptionalMatch returns its result
 * wrapped in NullableResult, where findMatch returns it bare.
 */
package o;

import java.util.List;

public interface PropertyMatcher {
    void addObserver(PropertyEvents.Observer observer);

    MatchedProperty findByName(String str);

    MatchedProperty findMatch(PropertyKey propertyKey);

    List<FilterContext> getFilters();

    NullableResult<MatchedProperty> getOptionalMatch(PropertyKey propertyKey);

    NamedResult<List<MatchedProperty>> getMatches();

    boolean hasMatches();

    void removeObserver(PropertyEvents.Observer observer);
}
