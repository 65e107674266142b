// Stand-in of the game's save/load problem reporter for the mod's stand-in game.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.List;
import org.slf4j.Logger;

public interface ProblemReporter {
    ProblemReporter DISCARDING = new ProblemReporter() {
        @Override
        public ProblemReporter forChild(PathElement child) {
            return this;
        }

        @Override
        public void report(Problem problem) {
        }
    };

    ProblemReporter forChild(PathElement child);

    void report(Problem problem);

    @FunctionalInterface
    interface PathElement {
        String get();
    }

    @FunctionalInterface
    interface Problem {
        String description();
    }

    record ElementReferencePathElement(Object key) implements PathElement {
        @Override
        public String get() {
            return "->{" + key + "}";
        }
    }

    record FieldPathElement(String name) implements PathElement {
        @Override
        public String get() {
            return "." + name;
        }
    }

    class ScopedCollector implements ProblemReporter, AutoCloseable {
        private final String path;
        private final Logger logger;
        private final List<String> problems;

        public ScopedCollector(Logger logger) {
            this(() -> "", logger);
        }

        public ScopedCollector(PathElement root, Logger logger) {
            this(root.get(), logger, new ArrayList<>());
        }

        private ScopedCollector(String path, Logger logger, List<String> problems) {
            this.path = path;
            this.logger = logger;
            this.problems = problems;
        }

        @Override
        public ProblemReporter forChild(PathElement child) {
            return new ScopedCollector(path + child.get(), logger, problems);
        }

        @Override
        public void report(Problem problem) {
            problems.add(path + ": " + problem.description());
        }

        public boolean isEmpty() {
            return problems.isEmpty();
        }

        @Override
        public void close() {
            if (!problems.isEmpty()) {
                logger.warn("Problems: {}", String.join(", ", problems));
                problems.clear();
            }
        }
    }
}
