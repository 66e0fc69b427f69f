/*
 * A plain holder for a plugin's icon URL, title and target URL. It has no behaviour.
 */
package com.pelroria.socialwork.components.data.structs;

public class DSPlugin {

    public String iconURL;
    public String title;
    public String url;
}
