/*
 * Event record whose fields are assigned once from an EventBuilder. The constructor is private, so
 * events come only from builder().build(). The builder's setters return the builder for chaining.
 * Events built from the same builder share one tag list, because the list is passed by reference
 * rather than copied.
 */
package welvatix;

import java.util.ArrayList;
import java.util.List;

public class Event {

    public final String key;

    public final String category;

    public final String summary;

    public final String detail;
    /**
     * Boxed, so it stays null when setTimestamp is never called.
     */
    public final Long timestamp;
    public final List<String> tags;

    public static EventBuilder builder(){
        return new EventBuilder();
    }

    private Event(EventBuilder builder){
        this.key = builder.key;
        this.category = builder.category;
        this.summary = builder.summary;
        this.detail = builder.detail;
        this.timestamp = builder.timestamp;
        this.tags = builder.tags;
    }

    public static final class EventBuilder {
        private String key;
        private String category;
        private String summary;
        private String detail;
        private Long timestamp;
        /**
         * Starts empty, so tags is never null; addTag appends in call order and keeps duplicates.
         */
        private List<String> tags = new ArrayList<>();

        public EventBuilder setTimestamp(Long timestamp){
            this.timestamp = timestamp;
            return this;
        }

        public EventBuilder addTag(String tag){
            tags.add(tag);
            return this;
        }

        public Event build(){
            return new Event(this);
        }

        public EventBuilder setSummary(String summary) {
            this.summary = summary;
            return this;
        }

        public EventBuilder setCategory(String category) {
            this.category = category;
            return this;
        }

        public EventBuilder setKey(String key) {
            this.key = key;
            return this;
        }

        public EventBuilder setDetail(String detail) {
            this.detail = detail;
            return this;
        }

        private EventBuilder(){}
    }
}
