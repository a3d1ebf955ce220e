package com.yz.live.bytedance.model;

/**
 * One composer effect: its type code (id), the node path under the composer resources, the key of
 * the feature inside that node and its intensity (0..1). Saved as JSON under "key_nodes".
 */
public class ComposerNode {
    public int id;
    public String node;
    public String key;
    public float value;

    public ComposerNode(int id) {
        this.id = id;
    }

    public ComposerNode(int id, String node) {
        this(id);
        this.node = node;
    }

    public ComposerNode(int id, String node, String key) {
        this(id, node);
        this.key = key;
    }

    public int getId() {
        return id;
    }

    public String getNode() {
        return node;
    }

    public String getKey() {
        return key;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "ComposerNode{id=" + id + ", node='" + node + "', key='" + key + "', value=" + value + '}';
    }
}
