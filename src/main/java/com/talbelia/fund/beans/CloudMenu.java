package com.talbelia.fund.beans;

import java.util.List;
import java.util.Map;

/**
 * One folder of the cloud library as the server lists it: its sub-folders (children) and its
 * files, each kept as the raw maps of the response.
 */
public class CloudMenu {

    private long id;
    private String name;
    private long parentId;
    private String open;
    private List<Map<String, Object>> children;
    private List<Map<String, Object>> files;

    public CloudMenu(long id, String name, long parentId, String open,
                     List<Map<String, Object>> children, List<Map<String, Object>> files) {
        this.id = id;
        this.name = name;
        this.parentId = parentId;
        this.open = open;
        this.children = children;
        this.files = files;
    }

    public String getName() {
        return name;
    }

    public List<Map<String, Object>> getChildren() {
        return children;
    }

    public List<Map<String, Object>> getFiles() {
        return files;
    }
}
