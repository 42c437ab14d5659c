/*
 * Markwon plugin that holds its PreviewFragment and overrides no plugin hooks, so it keeps
 * AbstractMarkwonPlugin's defaults.
 */
package app.editor;

import io.noties.markwon.AbstractMarkwonPlugin;

class PreviewPlugin extends AbstractMarkwonPlugin {
    final PreviewFragment fragment;

    PreviewPlugin(PreviewFragment fragment) {
        this.fragment = fragment;
    }
}
