package br.com.velrerix.api.util;

import br.com.velrerix.api.ApiClient;
import br.com.velrerix.models.Message;
import br.com.velrerix.models.MessageError;

import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;

/**
 * Métodos auxiliares para ler e tratar corpo de resposta de erro.
 */
public class ErrorResponses {

    /**
     * Tenta pegar as mensagens de erro do corpo da requisição da API ou cria a mensagem padrão.
     * @param response Response contendo possíveis mensagens de erro.
     * @param defaultMessage Mensagem de erro padrão, caso não tenha no corpo da
     *                       resposta.
     * @return O objeto Message representando o erro.
     */

    public static Message parseErrorOrDefault(Response<?> response, String defaultMessage) {
        // Uses the main Retrofit instance, so with Message as the type the Gson converter does the
        // parsing.
        Converter<ResponseBody, Message> converter = ApiClient.getRetrofit().responseBodyConverter(Message.class, new Annotation[0]);
        try {
            Message result = converter.convert(response.errorBody());
            // A body counts only when it parsed and either reports success or carries an error;
            // anything else, including an empty object, falls back to the default.
            if (result != null && (result.isSuccess() || result.getError() != null)) {
                return result;
            }
            else {
                return new Message(new MessageError(defaultMessage));
            }
        }
        catch (Exception e) {
            return new Message(new MessageError(defaultMessage));
        }
    }

    /**
     * Lê corpo da resposta de erro.
     * @param response Response contendo possíveis mensagens de erro.
     * @param type Tipo do objeto a que se espera o corpo possa conter erro.
     * @param <T> Tipo do objeto a que se espera o corpo possa conter erro.
     * @return O objeto lido do corpo de erro, ou null se a leitura falhar.
     */
    public static <T> T parseErrorBody(Response<?> response, Class<T> type) {
        Converter<ResponseBody, T> converter = ApiClient.getRetrofit().responseBodyConverter(type, new Annotation[0]);
        try {
            // A null or unreadable error body gives null here, so callers must check the result.
            return converter.convert(response.errorBody());
        }
        catch (Exception e) {
            return null;
        }
    }
}
