/*
 * Holds one preaching item, either built by Gson from JSON whose keys are named by the
 * @SerializedName annotations or built in code from hard-coded sample data. In the shown data,
 * entry i of getPreaching has a totalChildren equal to the size of getPreachingOption(i): 6, 7, 0
 * and 0 for positions 0 to 3. Both static methods build a new list on each call. The class has
 * only getters, so fields are set only by a constructor or by deserialization.
 */
package br.com.velrerix.models.preach;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Preach implements Serializable {
    @SerializedName("id")
    private Integer id;
    @SerializedName("url_video")
    private String urlVideo;
    @SerializedName("url_audio")
    private String urlAudio;
    @SerializedName("text")
    private String text;
    @SerializedName("title")
    private String title;
    @SerializedName("author")
    private String author;
    @SerializedName("image")
    private String image;
    @SerializedName("description")
    private String description;
    private String vibrantColor;
    @SerializedName("resource_uri")
    private String resourceUri;
    /**
     * Also unannotated, so it reads from a totalChildren JSON key. It stays 0 when that key is
     * absent or when the first constructor is used.
     */
    private int totalChildren;

    /**
     * Sets id and the content fields but leaves resourceUri and vibrantColor null and
     * totalChildren 0.
     */
    public Preach(Integer id, String urlVideo, String urlAudio, String text, String title,
                  String author, String image, String description) {
        this.id = id;
        this.urlVideo = urlVideo;
        this.urlAudio = urlAudio;
        this.text = text;
        this.title = title;
        this.author = author;
        this.image = image;
        this.description = description;
    }

    /**
     * Takes its arguments in a different order from the other constructor, with title first and
     * urlAudio before urlVideo, so switching from one constructor to the other means reordering
     * every argument. It leaves id and resourceUri null, and every hard-coded item is built this
     * way.
     */
    public Preach(String title, String text, String description, String image, String author, String urlAudio, String urlVideo,
                  String vibrantColor, int totalChildren) {
        this.title = title;
        this.text = text;
        this.description = description;
        this.image = image;
        this.author = author;
        this.urlAudio = urlAudio;
        this.urlVideo = urlVideo;
        this.vibrantColor = vibrantColor;
        this.totalChildren = totalChildren;
    }

    /**
     * Builds a fresh mutable list of four items on each call, so a caller may change it without
     * affecting later calls. Where a link is absent, the audio and video URLs use both empty
     * strings and null, so a consumer must test for both.
     */
    public static List<Preach> getPreaching() {
        List<Preach> preaching = new ArrayList<>();

        preaching.add(new Preach("Você foi escolhido", "", "12/04/17",
                "https://media.example/uploads/gallery/None/gallery-8098ace7877bc74017fc90da719f83b7.jpg",
                "Marcos Ribeiro", "https://audio.example/culto-da-resposta-12-04-17", "", "#ff101010", 6));

        preaching.add(new Preach("Liberdade", "", "Conheça a integração da velreRix que fará a audiência da sua igreja multiplicar nas redes socias.",
                "https://media.example/uploads/gallery/None/gallery-5047e890b77a3a26570beabfd8252195.jpg",
                "velreRix", null, "https://www.youtube.com/watch?v=r7HDWxlvUT0", "#ffe8c038", 7));

        preaching.add(new Preach("Propósitos", "Interdum et malesuada fames ac ante ipsum primis in fauibus.", "Interdum et malesuada fames ac ante ipsum primis in faucibus. Nam sollicitudin lectus et arcu finibus tempor. Maecenas id nulla ornare, euismod ligula a, hendrerit tortor.",
                "https://media.example/uploads/gallery/None/gallery-963d55945b4b452bc4b72e73585a0f3c.jpg",
                "Pr. João Carlos", null, null, "#ff383830",0));

        preaching.add(new Preach("Quem é Jesus?", "Interdum et malesuada fames ac ante ipsum primis in fauibus.", "Interdum et malesuada fames ac ante ipsum primis in faucibus. Nam sollicitudin lectus et arcu finibus tempor. Maecenas id nulla ornare, euismod ligula a, hendrerit tortor.",
                "https://media.example/uploads/gallery/None/gallery-7383f16493af40550dfe28b3f541650a.jpg",
                "Pr. João Carlos", null, null, "#ff004858", 0));

        return preaching;
    }

    /**
     * Returns the child items for a position in getPreaching: id 0 yields six parts and id 1
     * yields seven. Any other id, negative ones included, matches no case and gets an empty list,
     * never null. Every child item reports totalChildren 4.
     */
    public static List<Preach> getPreachingOption(int id) {
        List<Preach> series = new ArrayList<>();

        switch (id) {
            case 0:
                series.add(new Preach("Você foi escolhido - Parte 1", "Esse dsds", "12/04/17",
                        "https://media.example/uploads/gallery/None/gallery-d7922ff96b9ce6bc8ed40091d949f93c.jpg",
                        "Pr. José Nascimento", "https://audio.example/culto-da-resposta-12-04-17",
                        "https://www.youtube.com/watch?v=r7HDWxlvUT0", "#ff283040", 4));
                series.add(new Preach("Você foi escolhido - Parte 2", "Esse dsds", "12/04/17",
                        "https://media.example/uploads/gallery/None/gallery-92eeb7c47e1d62bae2b2cf5ec827fe5e.jpg",
                        "Pr. Pedro Paulo", "",
                        "https://www.youtube.com/watch?v=r7HDWxlvUT0", "#ff283040", 4));
                series.add(new Preach("Você foi escolhido - Parte 3", "Esse dsds", "12/04/17",
                        "https://media.example/uploads/gallery/None/gallery-b7cd7b958aaf2a5b896fcf24f080648c.jpg",
                        "Pr. André Costa", "https://audio.example/culto-da-resposta-12-04-17",
                        "https://www.youtube.com/watch?v=r7HDWxlvUT0", "#ff283040", 4));
                series.add(new Preach("Você foi escolhido - Parte 4", "Esse dsds", "12/04/17",
                        "https://media.example/uploads/gallery/None/gallery-73933ee800cc26442b26071d22c5f363.jpg",
                        "Pr. João da Silva", "",
                        "https://www.youtube.com/watch?v=r7HDWxlvUT0", "#ff283040", 4));
                series.add(new Preach("Você foi escolhido - Parte 5", "Esse dsds", "12/04/17",
                        "https://media.example/uploads/gallery/None/gallery-a8aae93306f26aa9f5522788574a249c.jpg",
                        "Pr. Luiz Almeida", "https://audio.example/culto-da-resposta-12-04-17",
                        "https://www.youtube.com/watch?v=r7HDWxlvUT0", "#ff283040", 4));
                series.add(new Preach("Você foi escolhido - Parte 6", "Esse dsds", "12/04/17",
                        "https://media.example/uploads/gallery/None/gallery-8bbb14e3da4dab01182e8d6ec306b722.jpg",
                        "Pr. José Nascimento", "https://audio.example/culto-da-resposta-12-04-17",
                        "https://www.youtube.com/watch?v=r7HDWxlvUT0", "#ff283040", 4));
                // Without this break, case 0 would fall through into case 1 and return thirteen
                // items instead of six.
                break;

            case 1:
                series.add(new Preach("Liberdade - Parte 1", "Esse dsds", "12/04/17",
                        "https://media.example/uploads/gallery/None/gallery-a0043f2f7e96e60f620276afde52436c.jpg",
                        "Pr. José Nascimento", "https://audio.example/culto-da-resposta-12-04-17",
                        "https://www.youtube.com/watch?v=r7HDWxlvUT0", "#ff283040", 4));
                series.add(new Preach("Liberdade - Parte 2", "Esse dsds", "12/04/17",
                        "https://media.example/uploads/gallery/None/gallery-eeeb6d6be4bff1e287eaa69aa6eaef6f.jpg",
                        "Pr. Pedro Paulo", "",
                        "https://www.youtube.com/watch?v=r7HDWxlvUT0", "#ff283040", 4));
                series.add(new Preach("Liberdade - Parte 3", "Esse dsds", "12/04/17",
                        "https://media.example/uploads/gallery/None/gallery-e96d890b4703331cce643632dde73b75.jpg",
                        "Pr. André Lima", "https://audio.example/culto-da-resposta-12-04-17",
                        "https://www.youtube.com/watch?v=r7HDWxlvUT0", "#ff283040", 4));
                series.add(new Preach("Liberdade - Parte 4", "Esse dsds", "12/04/17",
                        "https://media.example/uploads/gallery/65/gallery-bba860ec1302b35cbc236f5fa9d38ae5.jpg",
                        "Pr. João da Silva", "https://audio.example/culto-da-resposta-12-04-17",
                        "https://www.youtube.com/watch?v=r7HDWxlvUT0", "#ff283040", 4));
                series.add(new Preach("Liberdade - Parte 5", "Esse dsds", "12/04/17",
                        "https://media.example/uploads/gallery/None/gallery-771c19f8d2dcfbcf6e9d80f936b28834.jpg",
                        "Pr. José Nascimento", "https://audio.example/culto-da-resposta-12-04-17",
                        "https://www.youtube.com/watch?v=r7HDWxlvUT0", "#ff283040", 4));
                series.add(new Preach("Liberdade - Parte 6", "Esse dsds", "12/04/17",
                        "https://media.example/uploads/gallery/None/gallery-a320680e387ad6af893a08f53010213e.jpg",
                        "Pr. João de Jesus", "",
                        "https://www.youtube.com/watch?v=r7HDWxlvUT0", "#ff283040", 4));
                series.add(new Preach("Liberdade - Parte 7", "Esse dsds", "12/04/17",
                        "https://media.example/uploads/gallery/None/gallery-dd0e3aab595aee5bde1dae42d03278e4.jpg",
                        "Pr. André Costa", "https://audio.example/culto-da-resposta-12-04-17",
                        "https://www.youtube.com/watch?v=r7HDWxlvUT0", "#ff283040", 4));
                break;
        }

        return series;
    }

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Null for every item made by the second constructor, so unboxing the result to an int would
     * throw a NullPointerException.
     */
    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * Neither constructor assigns resourceUri, so it is non-null only after deserialization from a
     * resource_uri key.
     */
    public String getResourceUri() {
        return resourceUri;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalChildren() {
        return totalChildren;
    }

    public String getUrlAudio() {
        return urlAudio;
    }

    public String getUrlVideo() {
        return urlVideo;
    }

    public String getVibrantColor() {
        return vibrantColor;
    }
}
