/*
 * Writes four Markdown-style help notes into a Tutorials folder on external storage, choosing file
 * names by the device locale, and then records in default shared preferences that this was done.
 * createTutorials picks the four File objects, creates each missing one empty on the calling
 * thread, and hands its body to a new background thread. getTutorialText maps each exact file name
 * back to its text. The two methods are linked only through those names, so a file name and its
 * case label must change together. Files that already exist are not rewritten here.
 */
package app.backup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class TutorialCreator {
    private final Context context;
    /**
     * Base folder for all four notes, built once per instance from the external storage root. It
     * is the same path that createTutorials builds again for the directory check.
     */
    private final String tutorialsPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/MoonWriter/Tutorials";

    public TutorialCreator(Context context){
        this.context = context;
    }

    /**
     * Needs write access to external storage: createNewFile throws IOException when the folder is
     * missing or not writable, and that exception stops the remaining files and the preference
     * write. The method returns before the background writes finish, so a caller that opens a note
     * right away may find it still empty.
     */
    public void createTutorials() throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/MoonWriter/Tutorials");
        // mkdirs also creates any missing parent folders, so a fresh storage root works.
        if (!dir.exists()){
            dir.mkdirs();
        }
        File syntaxTut,exTut,searchTut,hideTut;

        // Locale.toString joins language and country with an underscore, for example "ru_RU". A
        // locale of "ru" alone or "en_US" takes the default branch.
        String lang = context.getResources().getConfiguration().locale.toString();

        // Both "uk_UA" and "ru_RU" resolve to the same four Cyrillic names, so either locale gets
        // the same notes. Every other locale gets the English set.
        switch (lang) {
            case "uk_UA":
                syntaxTut = new File(tutorialsPath + "/Пример синтаксиса.txt");
                exTut = new File(tutorialsPath + "/Более сложные примеры.txt");
                searchTut = new File(tutorialsPath + "/Как пользоваться поиском.txt");
                hideTut = new File(tutorialsPath + "/Как скрыть панель синтаксиса.txt");
                break;
            case "ru_RU":
                syntaxTut = new File(tutorialsPath + "/Пример синтаксиса.txt");
                exTut = new File(tutorialsPath + "/Более сложные примеры.txt");
                searchTut = new File(tutorialsPath + "/Как пользоваться поиском.txt");
                hideTut = new File(tutorialsPath + "/Как скрыть панель синтаксиса.txt");
                break;
            default:
                syntaxTut = new File(tutorialsPath + "/Example Syntax.txt");
                exTut = new File(tutorialsPath + "/More complex examples.txt");
                searchTut = new File(tutorialsPath + "/How to use search.txt");
                hideTut = new File(tutorialsPath + "/How to hide the syntax bar.txt");
                break;
        }

        // The exists check means a note already present, even one the user edited or emptied, is
        // left as is. The empty file is created here synchronously so it exists before this method
        // returns, and only its content is written later.
        if (!syntaxTut.exists()){
            syntaxTut.createNewFile();
            // A copy is needed because syntaxTut is assigned in the switch and so is not
            // effectively final, which the lambda requires.
            File finalSyntaxTut = syntaxTut;
            // Each write runs on its own thread. A failure there is only printed, leaves the file
            // empty and has no effect on the caller.
            new Thread(() -> {
                try {
                    FileUtils.writeStringToFile(finalSyntaxTut, TutorialCreator.this.getTutorialText(finalSyntaxTut.getName()),"UTF-8");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }).start();
        }
        // Same create-then-fill steps as above, for the combined-formatting note.
        if (!exTut.exists()){
            exTut.createNewFile();
            File finalExTut = exTut;
            new Thread(() -> {
                try {
                    FileUtils.writeStringToFile(finalExTut,TutorialCreator.this.getTutorialText(finalExTut.getName()),"UTF-8");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }).start();
        }
        // Same steps for the search note.
        if (!searchTut.exists()){
            searchTut.createNewFile();
            File finalSearchTut = searchTut;
            new Thread(() -> {
                try {
                    FileUtils.writeStringToFile(finalSearchTut,TutorialCreator.this.getTutorialText(finalSearchTut.getName()),"UTF-8");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }).start();
        }
        // Same steps for the note on hiding the syntax bar. The four blocks differ only in the
        // file they handle.
        if (!hideTut.exists()){
            hideTut.createNewFile();
            File finalHideTut = hideTut;
            new Thread(() -> {
                try {
                    FileUtils.writeStringToFile(finalHideTut,TutorialCreator.this.getTutorialText(finalHideTut.getName()),"UTF-8");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }).start();
        }

        // The "tutorials_create" flag is set as soon as the writer threads have started, not after
        // they finish, and apply stores it asynchronously. It is reached only if no createNewFile
        // call threw.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("tutorials_create",true);
        editor.apply();
    }


    /**
     * Looks up a note body by exact file name, extension included, so each key must match the name
     * chosen in createTutorials character for character. An unknown name yields an empty string,
     * which would then be written as an empty file.
     */
    private String getTutorialText(String fileName) {
        String tutorial = "";

        switch (fileName){
            case "Example Syntax.txt":
                tutorial = "### Examples of using edit characters. Go to the editor to see the syntax." +
                        "\n\n**Please note that all features are only available in the Pro version of the application!**" +
                                "\n\nTo indent, press enter on your keyboard 2 times." +
                                "\n\n*Font example italic*" +
                                "\n\n* Dot\n- Dot\n\n~~Strikethrough text~~\n\n[Google search. The link will open when you click in view mode](https://www.google.com/)" +
                                "\n\n`Example of code block`\n\u00A0" +
                                "\n`protected void onCreate (Bundle savedInstanceState) {\nsuper.onCreate (savedInstanceState);" +
                                "\n\u00A0setContentView (R.layout.example);}`" +
                                "\n\n>Sample Quotation\n>>Double quoting\n>>>Triple citation" +
                                "\n\nExample list\n1. text\n2. text\n3. text\n\n" +
                                "\nExample of a TODO list\n- [ ] Text\n- [X] Text\n- [x] Text" +
                                "\n\n# Example Heading 1\n\n## Example Heading 2\n\n### Example Heading 3\n\n#### Example Heading 4" +
                                "\n\n##### Example Heading 5" +
                                "\n\n###### Headline example 6";
                break;
            case "More complex examples.txt":
                tutorial = "You can combine different characters to edit text.\n\nIn order to see the syntax, go to the editor.\n\nFor example:" +
                        "\n\nLorem ~~*ipsum*~~ dolor sit amet." +
                                "\n\n**In the example above, we see a strikethrough word and italic font together.**" +
                                "\n\nLorem ***ipsum*** dolor sit **~~*amet*~~**." +
                                "\n\n**In the second example, we see a bold font plus italic, then bold plus italic plus strikethrough.**";
                break;
            case "How to use search.txt":
                tutorial = "To go to the search, click on the search icon on the application main screen." +
                        "\n\nThe search looks for text (contents) in notes and file names **ignoring folders**." +
                                "\n\nTo activate the search, enter the name of the file or word that contains your note and press **enter** on your keyboard." +
                                "\n\nTo stop the search task (*if you have a large number of files, the search may take a while*) swipe your finger up and down, updating the list, after a couple of seconds the search will stop and you can make a new request.";
                break;
            case "How to hide the syntax bar.txt":
                tutorial = "The syntax panel (**which is located at the bottom while writing a note**) can be hidden, make the swipe on the right to the left or to the left to the right of the EDGE OF THE SCREEN to hide the panel.";
                break;
            // The Cyrillic bodies follow the same layout as the English ones and are keyed by the
            // Cyrillic file names.
            case "Пример синтаксиса.txt":
                tutorial = "### Примеры использования символов редактирования. Перейдите в редактор чтобы увидеть синтаксис." +
                        "\n\n**Обратите внимание, что все функции доступны только в Pro версии приложения!**" +
                                "\n\nДля отступа нажмите enter на своей клавиатуре 2 раза." +
                                "\n\n*Пример шрифта italic*" +
                                "\n\n* Точка\n- Точка" +
                                "\n\n~~Зачеркнутый текст~~" +
                                "\n\n[Google поиск. Ссылка откроется при нажатии в режиме просмотра](https://www.google.ru/)" +
                                "\n\n`Пример блока кода`" +
                                "\n " +
                                "\n`protected void onCreate(Bundle savedInstanceState) {" +
                                "\nsuper.onCreate(savedInstanceState);" +
                                "\n setContentView(R.layout.example);}`" +
                                "\n\n>Пример цитаты\n>>Двойное цитирование\n>>>Тройное цитирование" +
                                "\n\nПример списка\n1. text\n2. text\n3. text\n\n" +
                                "\nПример TODO списка\n- [ ] Text\n- [X] Text\n- [x] Text" +
                                "\n\n# Пример заголовка 1\n\n## Пример заголовка 2\n\n### Пример заголовка 3" +
                                "\n\n#### Пример заголовка 4\n\n##### Пример заголовка 5\n\n###### Пример заголовка 6" +
                                "\n\n";
                break;
            case "Более сложные примеры.txt":
                tutorial = "Вы можете комбинировать различные символы для редактирования текста. " +
                        "\n\nДля того чтобы увидеть синтаксис перейдите в редактор." +
                        "\n\nНапример:" +
                        "\n\nLorem ~~*ipsum*~~ dolor sit amet." +
                                "\n\n**В примере выше мы видим зачеркнутое слово и шрифт italic вместе.**" +
                                "\n\nLorem ***ipsum*** dolor sit **~~*amet*~~**." +
                                "\n\n**Во втором примере мы видим жирный шрифт плюс italic, далее жирный шрифт плюс italic плюс зачеркивание.**" +
                                "\n\n";
                break;
            case "Как пользоваться поиском.txt":
                tutorial = "Для того чтобы перейти к поиску нажмите на иконку поиска на главном экране приложения. " +
                        "\n\nПоиск ищет текст (содержимое) в заметках и имена файлов **игнорируя папки**." +
                                "\n\nДля того чтобы активировать поиск введите имя файла или слово которое содержит ваша заметка и нажмите **ввод** на вашей клавиатуре." +
                                "\n\nЧтобы остановить задачу поиска (*в случае если у вас имеется большое количество файлов поиск может занять некоторое время*) проведите пальцем сверху вниз обновив список, через пару секунд поиск остановится и вы сможете сделать новый запрос. \n";
                break;
            case "Как скрыть панель синтаксиса.txt":
                tutorial = "Панель синтаксиса (**которая находится внизу во время написания заметки**) можно скрыть, сделайте свайп справа налево или слева направо ОТ КРАЯ ЭКРАНА чтобы скрыть панель.";
                break;
        }
        // Returns the matched body or the empty default, never null.
        return tutorial;
    }


}
