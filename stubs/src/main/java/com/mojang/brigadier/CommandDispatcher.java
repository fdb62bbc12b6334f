// Stands in for Mojang's Brigadier: parses, runs and suggests commands.
package com.mojang.brigadier;

import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.function.Predicate;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final Node<S> root = new Node<>("", null);

    public void register(Node<S> command) { root.then(command); }

    /**
     * Splits on runs of spaces after trimming; Brigadier reads the input with a StringReader, so
     * quoted and greedy arguments work there but not here.
     */
    public int execute(String line, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source, new HashMap<>());
        Command<S> command = walk(line.trim().split(" +"), context).command;
        if (command == null) throw new CommandSyntaxException("Incomplete command: " + line);
        return command.run(context);
    }

    /**
     * Returns a plain list at once; Brigadier's getCompletionSuggestions takes parse results and
     * returns a future of Suggestions.
     */
    public List<String> suggest(String line, S source) throws CommandSyntaxException {
        String[] words = line.split(" ", -1);
        CommandContext<S> context = new CommandContext<>(source, new HashMap<>());
        List<String> suggestions = new ArrayList<>();
        for (Node<S> child : walk(Arrays.copyOf(words, words.length - 1), context).children)
            if (child.suggests != null && child.requires.test(source)) suggestions.addAll(child.suggests.getSuggestions(context, new SuggestionsBuilder()).join());
        return suggestions;
    }

    private Node<S> walk(String[] words, CommandContext<S> context) throws CommandSyntaxException {
        Node<S> node = root;
        for (String word : words) {
            Node<S> next = null;
            CommandSyntaxException refused = null;
            for (Node<S> child : node.children) {
                // Takes the first child, in registration order, that parses the word; Brigadier
                // prefers a matching literal over argument nodes.
                if (next == null && child.requires.test(context.getSource())) try {
                    context.arguments().put(child.name, child.type.parse(word));
                    next = child;
                } catch (CommandSyntaxException e) {
                    refused = e;
                }
            }
            if (next == null) throw refused != null ? refused : new CommandSyntaxException("Unknown command: " + word);
            node = next;
        }
        return node;
    }

    public interface Command<S> { int run(CommandContext<S> context) throws CommandSyntaxException; }

    public interface SuggestionProvider<S> {
        CompletableFuture<List<String>> getSuggestions(CommandContext<S> context, SuggestionsBuilder builder);
    }

    public interface ArgumentType<T> {
        T parse(String word) throws CommandSyntaxException;

        static <N extends Comparable<N>> ArgumentType<N> number(Function<String, N> parser, N min, N max) {
            return word -> {
                try {
                    N n = parser.apply(word);
                    if (n.compareTo(min) >= 0 && n.compareTo(max) <= 0) return n;
                } catch (NumberFormatException e) {
                }
                throw new CommandSyntaxException("Expected " + min + ".." + max + ", found " + word);
            };
        }
    }

    public static class SuggestionsBuilder {
        private final List<String> suggestions = new ArrayList<>();

        public SuggestionsBuilder suggest(String text) { suggestions.add(text); return this; }
        public CompletableFuture<List<String>> buildFuture() { return CompletableFuture.completedFuture(suggestions); }
    }

    public static class Node<S> {
        private final String name;
        private final ArgumentType<?> type;
        private final List<Node<S>> children = new ArrayList<>();
        private Predicate<S> requires = s -> true;
        private Command<S> command;
        private SuggestionProvider<S> suggests;

        public Node(String name, ArgumentType<?> type) {
            this.name = name;
            this.type = type != null ? type : word -> {
                if (word.equals(name)) return word;
                throw new CommandSyntaxException("Unknown command: " + word);
            };
        }

        public Node<S> then(Node<S> child) { children.add(child); return this; }
        public Node<S> requires(Predicate<S> requirement) { requires = requirement; return this; }
        public Node<S> executes(Command<S> command) { this.command = command; return this; }
        public Node<S> suggests(SuggestionProvider<S> provider) { suggests = provider; return this; }
    }
}
