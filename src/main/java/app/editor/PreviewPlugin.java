package app.editor;

import p.a.a.a_2;

/**
 * Keeps the fragment that added it to the markdown builder.
 */
class PreviewPlugin extends a_2 {
    final PreviewFragment fragment;

    PreviewPlugin(PreviewFragment fragment) {
        this.fragment = fragment;
    }
}
