// Stand-in for Forge's ForgeConfigSpec (host): a tree of named values held in memory (no file).
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ForgeConfigSpec {
    private final Map<String, ConfigValue<?>> values;
    private final Map<String, String> comments;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values, Map<String, String> comments) {
        this.values = values;
        this.comments = comments;
    }

    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        private final Map<String, String> comments = new LinkedHashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        private String pendingComment;

        public Builder comment(String comment) {
            pendingComment = comment;
            return this;
        }

        public Builder push(String path) {
            return push(Arrays.asList(path.split("\\.")));
        }

        public Builder push(List<String> path) {
            currentPath.addAll(path);
            takeComment(String.join(".", currentPath));
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            if (count > currentPath.size()) throw new IllegalArgumentException("Attempted to pop " + count + " elements when we only had: " + currentPath);
            for (int i = 0; i < count; i++) currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<T>(path(path), defaultValue));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path(path), defaultValue));
        }

        /**
         * min and max are ignored here, so no range check is made on the default or on later
         * values; Forge validates doubles against the given range.
         */
        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(path), defaultValue));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(new LinkedHashMap<>(values), new LinkedHashMap<>(comments));
        }

        private List<String> path(String key) {
            List<String> p = new ArrayList<>(currentPath);
            p.addAll(Arrays.asList(key.split("\\.")));
            return p;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            String key = String.join(".", value.getPath());
            takeComment(key);
            values.put(key, value);
            return value;
        }

        private void takeComment(String key) {
            if (pendingComment != null) comments.put(key, pendingComment);
            pendingComment = null;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private T value;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = Collections.unmodifiableList(path);
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public List<String> getPath() {
            return path;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue) {
            super(path, defaultValue);
        }
    }
}
