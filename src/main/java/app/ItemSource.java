/*
 * Source of NamedItem responses, found by query and options or all.
 */
package app;

public interface ItemSource {
    Responses.Response<NamedItem> find(ItemQuery query, QueryOptions options);

    Responses.Response<NamedItem> findAll();
}
