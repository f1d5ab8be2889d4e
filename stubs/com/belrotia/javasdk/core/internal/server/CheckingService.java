// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.core.internal.server;

import com.belrotia.javasdk.api.client.Flag;
import com.belrotia.javasdk.api.extraction.documents.block.BlockDocument;
import com.belrotia.javasdk.core.extraction.block.RelativeRangeImpl;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plain stand-in for the checking server: flags a word written twice in a row within a block (both
 * words and the whitespace between), suggesting the single word.
 */
public final class CheckingService {

    private static final Pattern REPEATED_WORD = Pattern.compile(
            "(?<![\\p{L}\\p{Nd}])([\\p{L}\\p{Nd}]+)\\s+\\1(?![\\p{L}\\p{Nd}])",
            Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

    public List<Flag> check(BlockDocument<?> document) {
        List<Flag> flags = Lists.newArrayList();
        for (int blockIndex = 0; blockIndex < document.getBlocks().size(); blockIndex++) {
            Matcher matcher = REPEATED_WORD.matcher(document.getBlocks().get(blockIndex).getText());
            while (matcher.find()) {
                flags.add(new Flag(blockIndex, new RelativeRangeImpl(matcher.start(), matcher.end()), matcher.group(),
                        ImmutableList.of(matcher.group(1))));
            }
        }
        return flags;
    }
}
