package br.com.brisarix.library.model;

/**
 * The images of an article, one per place it is shown.
 */
public class ArticleImages {

    private ArticleImage card;
    private ArticleImage detail;
    private ArticleImage amplifiedDetail;

    public ArticleImage getCard() {
        return card;
    }

    public ArticleImage getDetail() {
        return detail;
    }

    public ArticleImage getAmplifiedDetail() {
        return amplifiedDetail;
    }
}
