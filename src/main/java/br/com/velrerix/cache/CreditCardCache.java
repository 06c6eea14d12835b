/*
 * Keeps each user's credit cards as one list inside a Paper book whose name includes the user id,
 * so each user has a separate list and id counter. addCard gives every new card the next value of
 * that counter before appending it, removeCard drops the card with a matching id, and getCards and
 * hasCards read the list, which is empty when nothing has been stored.
 */
package br.com.velrerix.cache;

import br.com.velrerix.models.CreditCard;

import io.paperdb.Book;
import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

public class CreditCardCache {
    public static final String KEY_CREDIT_CARD = "key_credit_card";
    private static final String KEY_LAST_ID_CREDIT_CARD = "key_last_id_credit_card";

    private static Book openBook(String bookId) {
        return Paper.book(String.format("book_credit_card_%s", bookId));
    }

    public static void removeCard(Long userId, Integer idCreditCard) {
        final Book book = openBook(String.valueOf(userId));
        final List<CreditCard> cards = book.read(KEY_CREDIT_CARD, new ArrayList<>());

        for (int i = 0; i < cards.size(); i++) {
            if (idCreditCard.equals(cards.get(i).getId())) {
                // Only the first matching card is removed; the list is written back even when no
                // id matched.
                cards.remove(i);
                break;
            }
        }

        book.write(KEY_CREDIT_CARD, cards);
    }

    public static boolean hasCards(Long userId) {
        return !getCards(userId).isEmpty();

    }

    public static List<CreditCard> getCards(Long userId) {
        final Book book = openBook(String.valueOf(userId));
        return book.read(KEY_CREDIT_CARD, new ArrayList<>());
    }

    public static CreditCard addCard(Long userId, CreditCard card) {
        final Book book = openBook(String.valueOf(userId));

        // The counter defaults to 0, so a user's first card gets id 1 and the next id 2;
        // removeCard never touches the counter, so a removed card's id is not handed out again.
        final int lastId = book.read(KEY_LAST_ID_CREDIT_CARD, 0) + 1;
        card.setId(lastId);

        final List<CreditCard> cards = book.read(KEY_CREDIT_CARD, new ArrayList<>());
        cards.add(card);

        book.write(KEY_CREDIT_CARD, cards);
        book.write(KEY_LAST_ID_CREDIT_CARD, lastId);

        return card;
    }
}
