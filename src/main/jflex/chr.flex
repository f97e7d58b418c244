/* The tokens of a CHR program, for the parser in parser.cup. */
package chr.parser;

import java_cup.runtime.Symbol;

%%

%class Lexer
%cup
%char
%unicode

%{
  private Symbol symbol(int type) {
    return new Symbol(type, (int) yychar, (int) yychar + yylength());
  }

  private Symbol symbol(int type, Object value) {
    return new Symbol(type, (int) yychar, (int) yychar + yylength(), value);
  }
%}

%%

"<=>"                  { return symbol(sym.SIMP); }
"==>"                  { return symbol(sym.PROP); }
"\\"                   { return symbol(sym.BACKSLASH); }
"|"                    { return symbol(sym.BAR); }
","                    { return symbol(sym.COMMA); }
";"                    { return symbol(sym.SEMI); }
"."                    { return symbol(sym.DOT); }
"("                    { return symbol(sym.LPAREN); }
")"                    { return symbol(sym.RPAREN); }
"="                    { return symbol(sym.EQ); }
[a-z][A-Za-z0-9_]*     { return symbol(sym.NAME, yytext()); }
[A-Z_][A-Za-z0-9_]*    { return symbol(sym.VAR, yytext()); }
[0-9]+("."[0-9]+)?     { return symbol(sym.NUM, yytext()); }
\"[^\"\n]*\"           { return symbol(sym.STRING, yytext()); }
"%"[^\n]*              { }
[ \t\r\n\f]+           { }
[^]                    { return symbol(sym.error); }
