// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.core.internal.server;

import com.belrotia.javasdk.api.client.Flag;
import com.belrotia.javasdk.api.extraction.documents.block.Block;
import com.belrotia.javasdk.api.extraction.documents.block.BlockDocument;
import com.belrotia.javasdk.core.extraction.block.RelativeRangeImpl;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plain stand-in for the checking server: flags a word written twice in a row (both words and the
 * whitespace between), suggesting the single word. Blocks that follow each other in the document with
 * no gap (the parts of one text node, split at entity references) are read as one text; a flag names
 * the block of its first character, and its range runs on past that block's text when it ends later.
 */
public final class CheckingService {

    private static final Pattern REPEATED_WORD = Pattern.compile(
            "(?<![\\p{L}\\p{Nd}])([\\p{L}\\p{Nd}]+)\\s+\\1(?![\\p{L}\\p{Nd}])",
            Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

    public List<Flag> check(BlockDocument<?> document) {
        List<Flag> flags = Lists.newArrayList();
        List<? extends Block<?>> blocks = document.getBlocks();
        for (int first = 0, end = 0; first < blocks.size(); first = end) {
            List<Integer> starts = Lists.newArrayList();
            StringBuilder text = new StringBuilder();
            do {
                starts.add(text.length());
                text.append(blocks.get(end++).getText());
            } while (end < blocks.size() && blocks.get(end).getPositionInDocument().getBegin()
                    == blocks.get(end - 1).getPositionInDocument().getEnd());
            Matcher matcher = REPEATED_WORD.matcher(text);
            while (matcher.find()) {
                int block = 0;
                while (block + 1 < starts.size() && starts.get(block + 1) <= matcher.start()) {
                    block++;
                }
                flags.add(new Flag(first + block, new RelativeRangeImpl(matcher.start() - starts.get(block),
                        matcher.end() - starts.get(block)), matcher.group(), ImmutableList.of(matcher.group(1))));
            }
        }
        return flags;
    }
}
